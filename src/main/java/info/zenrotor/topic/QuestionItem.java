/*
 * Serializable record of one question: base URL, question id and file name, filled from the
 * question-list JSON and cached in lists. Because the cache uses Java serialization, its info
 * package prefix is what lets TopicStore's filtered reader accept it.
 */
package info.zenrotor.topic;

import java.io.Serializable;

public final class QuestionItem implements Serializable {
	private String baseUrl;
	private String questionId;
    private String fileName;

	public final String getBaseUrl() {
		return this.baseUrl;
	}

	public final void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public final String getQuestionId() {
		return this.questionId;
	}

	public final void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public final String getFileName() {
		return this.fileName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
