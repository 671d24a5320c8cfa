/*
 * On-disk cache and URL builder for the topic feature. readCache and writeCache store one
 * serialized object per file at rootPath/cacheFolder/subFolder/fileName, and the public file-name
 * fields name each cached list. Reads go through a filtered ObjectInputStream that accepts only
 * classes under a few package prefixes. The URL helpers append fixed request paths and query
 * parameters to the scheme and host.
 */
package info.zenrotor.topic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;

public final class TopicStore {
	public static String httpScheme = "http://";
	public static String mainHost = "www.quizhub.example";
	public static String ppHost = "pp.quizhub.example";

	public static String cacheFolder = ".aboutopic";
	public static String offerAdFile = "offerad.dat";

	public static String adListFile = "adList.dat";
	public static String adCacheDir = StorageUtil.rootPath + "/"
			+ cacheFolder;
	public static String apkDir = StorageUtil.rootPath
			+ "/abtopic/apks";
	// 下载中的包名
	public static String downloadingFile = "downloadingpn.dat";
	// 待安装－－－下载完成的包名
	public static String downloadCompleteFile = "downloadcompletepn.dat";
	// 已安装的包名
	public static String installedListFile = "installedlist.dat";
	// 文字题库
	public static String textBeanListFile = "textbeanlist.dat";
	// 图片题库
	public static String picBeanListFile = "picbeanlist.dat";
	// 文字题库
	public static String textBeanLoopFile = "textbeanlistloop.dat";
	// 图片题库
	public static String picBeanLoopFile = "picbeanlistloop.dat";
	// 文章与id关联
	public static String articleTopicMapFile = "articletopicmap.dat";
	// 已解锁id列表
	public static String unlockTopicFile = "unlocktopic.dat";

	/**
	 * Returns null for a missing file, an I/O error or a rejected class alike; callers such as
	 * loadInstalledList respond to null by writing a fresh list.
	 */
	public static Object readCache(String subFolder, String fileName) {
		Object o = null;
		String cacheFilePath = StorageUtil.rootPath + "/" + cacheFolder
				+ "/" + subFolder + "/" + fileName;
		File f = new File(cacheFilePath);
		if (!f.exists())
			return null;
		try {
			if (f.exists()) {
				FileInputStream in = new FileInputStream(f);
				try {
					// Closing the object stream also closes in; the finally block covers failures
					// inside openCacheStream or readObject.
					ObjectInputStream is = openCacheStream(in);
					o = is.readObject();
					is.close();
				} finally {
					in.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			o = null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			o = null;
		}
		return o;
	}

	private static ObjectInputStream openCacheStream(InputStream in)
			throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				// Each class descriptor in the stream passes through here, including the types of
				// nested fields and list elements.
				if (!isCacheClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(),
							"unexpected class in cache file");
				}
				return super.resolveClass(desc);
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces)
					throws IOException, ClassNotFoundException {
				// Proxy classes are refused whatever interfaces they name.
				throw new InvalidClassException("proxy",
						"unexpected class in cache file");
			}
		};
	}

	private static boolean isCacheClass(String name) {
		String n = name;
		boolean array = false;
		// Example: "[Ljava.lang.String;" loses its "[" and then its L and ";" wrappers, leaving
		// java.lang.String, which is accepted. "[I" reduces to one character, a primitive array,
		// and is accepted at once.
		while (n.startsWith("[")) {
			n = n.substring(1);
			array = true;
		}
		if (array) {
			if (n.length() == 1) {
				return true;
			}
			if (n.startsWith("L") && n.endsWith(";")) {
				n = n.substring(1, n.length() - 1);
			}
		}
		// This check must come before the java.lang prefix test, because reflect is a sub-package
		// of it.
		if (n.startsWith("java.lang.reflect.")) {
			return false;
		}
		return n.startsWith("java.lang.") || n.startsWith("java.util.")
				|| n.startsWith("info.");
	}

	public static String getQuestionAdListUrl() {
		return httpScheme + mainHost + "/android/questionAd/getQuestionAdList.do";
	}

	// 获取可转载题目列表(文字和图片)
	public static String getQuestionListUrl(String imei) {
		// imei is appended as given, and the request asks for 20 text and 20 picture questions.
		return httpScheme + mainHost + "/android/question/questionList.do?imei=" + imei
				+ "&textNum=20&picNum=20";
	}

	public static String getAdStatUrl(String packageName, String imei, String type) {
		return httpScheme + mainHost + "/android/questionAd/questionAdStat.do?type=" + type + "&"+"packageName=" +packageName + "&imei=" + imei;
	}

	public static void writeCache(String subFolder, String fileName, Object o) {
		// Without an available SD card the write is skipped, so a later readCache returns null.
		if (StorageUtil.isSdCardAvailable()) {
			String cacheFilePath = StorageUtil.rootPath + "/" + cacheFolder
					+ "/" + subFolder + "/" + fileName;
			StorageUtil.ensureDir(cacheFilePath);
			try {
				FileOutputStream f = new FileOutputStream(cacheFilePath);
				try {
					// Each write replaces the whole file with one object. A failure after opening
					// can leave a truncated file, which readCache then reports as null.
					ObjectOutputStream oos = new ObjectOutputStream(f);
					oos.writeObject(o);
					oos.close();
					f.flush();
				} finally {
					f.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String getCheckAnswerUrl(String imei, String questionId) {
		return httpScheme + mainHost + "/android/question/checkAnswer.do?imei="
				+ imei + "&questionId=" + questionId;
	}

}
