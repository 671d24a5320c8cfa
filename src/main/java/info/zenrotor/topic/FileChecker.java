/*
 * Checks a download by MD5. It reads the whole file, hashes it and compares the hex digest with
 * the expected value, ignoring case. A missing or unreadable file counts as not matching.
 */
package info.zenrotor.topic;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileChecker {
	// 图标等文件的存放目录
	public static String baseDir = StorageUtil.rootPath + "/abtopic";

	// 文件存在且 MD5 与给定值一致，即下载完整
	public static boolean verify(String path, String md5) {
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		try {
			// The whole file is read into memory at once, so memory use grows with the file's
			// size.
			byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
			// BigInteger(1, ...) reads the digest as positive, and %032x pads it to 32 hex digits,
			// so digests that start with zero bytes still match.
			String hex = String.format("%032x", new BigInteger(1, digest));
			return hex.equalsIgnoreCase(md5);
		} catch (IOException | NoSuchAlgorithmException e) {
			return false;
		}
	}
}
