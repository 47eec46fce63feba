// Stands in for the app's file servers: the uploaders (UserAvatarUploader, LocationPreviewUploader,
// BigFileUploader, ShortVideoUploader ...) and the downloaders, keeping the files in the Store.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uploads are multipart/form-data POSTs: text fields plus one file part. By servlet:
 * <pre>
 * UserAvatarUploader       user_uid, file_name, file     the user's avatar (userAvatarFileName = file_name)
 * BigFileUploader,         name, chunks, chunk (from 1), totalLength, totalFileMd5, user_uid, file part "mFile":
 * ShortVideoUploader       one chunk per request; when all are in, the file is kept by its md5 and by its name
 * any other ...Uploader    user_uid, file_name, file     kept by file_name (photos and voices of a profile are also
 *                          listed: res_type 0 photo, 1 voice)
 * </pre>
 * Each answers "1", or 400 for a malformed upload. Downloads are GETs of any other servlet name
 * (UserAvatarDownloader, BinaryDownloader, BigFileDownloader ...), see download; 404 when unknown.
 */
final class UploadHandler
{
	private final Store store;
	private final Extras extras;

	UploadHandler(Store store)
	{
		this.store = store;
		this.extras = new Extras(store);
	}

	@SuppressWarnings("unchecked")
	private Map<String, byte[]> files()
	{
		return extras.area("files", LinkedHashMap.class);
	}

	/** Handles an upload; returns the HTTP status. */
	@SuppressWarnings("unchecked")
	int upload(String servlet, String contentType, byte[] body)
	{
		Map<String, String> fields = new LinkedHashMap<String, String>();
		byte[][] file = new byte[1][];
		if (!parseMultipart(contentType, body, fields, file) || file[0] == null)
			return 400;
		synchronized (store)
		{
			if (servlet.equals("BigFileUploader") || servlet.equals("ShortVideoUploader"))
			{
				String md5 = fields.get("totalFileMd5");
				String name = fields.get("name");
				int chunk = Groups.toInt(fields.get("chunk"));
				int chunks = Groups.toInt(fields.get("chunks"));
				if (name == null || chunk < 1 || chunk > chunks)
					return 400;
				String key = md5 != null ? md5 : name;
				Map<String, ByteArrayOutputStream> partial = extras.area("bigfile_partial", LinkedHashMap.class);
				Map<String, Integer> done = extras.area("bigfile_chunks", LinkedHashMap.class);
				ByteArrayOutputStream soFar = partial.get(key);
				Integer last = done.get(key);
				if (chunk == 1 || soFar == null)
				{
					soFar = new ByteArrayOutputStream();
					partial.put(key, soFar);
				}
				else if (last == null || chunk != last + 1)
					return 400;
				soFar.write(file[0], 0, file[0].length);
				done.put(key, chunk);
				if (chunk == chunks)
				{
					byte[] all = soFar.toByteArray();
					partial.remove(key);
					done.remove(key);
					((Map<String, byte[]>) extras.area("bigfiles", LinkedHashMap.class)).put(key, all);
					files().put(name, all);
				}
				return 200;
			}
			String uid = fields.get("user_uid");
			String name = fields.get("file_name");
			if (name == null)
				return 400;
			if (servlet.equals("UserAvatarUploader"))
			{
				Store.User u = store.user(uid);
				if (u == null)
					return 400;
				u.userAvatarFileName = name;
				files().put("avatar:" + uid, file[0]);
				return 200;
			}
			files().put(name, file[0]);
			// also by the content's md5, as short videos are asked for by md5
			((Map<String, byte[]>) extras.area("bigfiles", LinkedHashMap.class)).put(md5Hex(file[0]), file[0]);
			String lower = servlet.toLowerCase();
			if (uid != null && (lower.contains("photo") || lower.contains("voice")))
				extras.addMedia(uid, lower.contains("voice") ? "1" : "0", name, fields.get("file_desc"), file[0].length);
			return 200;
		}
	}

	/**
	 * The file a download asks for, or null: action=ad gives user_uid's avatar; file_md5 a big file or short
	 * video by md5; file_name a file by name (a thumbnail "th_NAME" that is not kept gives NAME). skip_length
	 * drops that many leading bytes.
	 */
	@SuppressWarnings("unchecked")
	byte[] download(String query)
	{
		Map<String, String> q = parseQuery(query);
		byte[] file;
		synchronized (store)
		{
			String name = q.get("file_name");
			if ("ad".equals(q.get("action")))
				file = files().get("avatar:" + q.get("user_uid"));
			else if (q.get("file_md5") != null)
				file = (byte[]) extras.area("bigfiles", LinkedHashMap.class).get(q.get("file_md5"));
			else if (name != null)
			{
				file = files().get(name);
				if (file == null && name.startsWith("th_"))
					file = files().get(name.substring(3));
			}
			else
				file = null;
		}
		int skip = Groups.toInt(q.get("skip_length"));
		if (file == null || skip <= 0)
			return file;
		byte[] rest = new byte[Math.max(0, file.length - skip)];
		System.arraycopy(file, Math.min(skip, file.length), rest, 0, rest.length);
		return rest;
	}

	static String md5Hex(byte[] data)
	{
		try
		{
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data))
				hex.append(String.format("%02x", b));
			return hex.toString();
		}
		catch (java.security.NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	static Map<String, String> parseQuery(String query)
	{
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (query == null)
			return q;
		for (String pair : query.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq <= 0)
				continue;
			try
			{
				q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			catch (UnsupportedEncodingException e)
			{
				throw new IllegalStateException(e);
			}
		}
		return q;
	}

	/** Splits a multipart/form-data body into its text fields and its (first) file part. */
	static boolean parseMultipart(String contentType, byte[] body, Map<String, String> fields, byte[][] file)
	{
		if (contentType == null)
			return false;
		int b = contentType.indexOf("boundary=");
		if (b < 0)
			return false;
		String boundary = contentType.substring(b + 9).trim();
		if (boundary.startsWith("\""))
			boundary = boundary.substring(1, boundary.length() - 1);
		int semi = boundary.indexOf(';');
		if (semi >= 0)
			boundary = boundary.substring(0, semi);
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0)
		{
			int start = pos + delim.length;
			if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			start += 2; // CRLF after the delimiter
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headersEnd < 0)
				return false;
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			int next = indexOf(body, delim, headersEnd + 4);
			if (next < 0)
				return false;
			int dataEnd = next - 2; // CRLF before the next delimiter
			byte[] data = new byte[Math.max(0, dataEnd - (headersEnd + 4))];
			System.arraycopy(body, headersEnd + 4, data, 0, data.length);
			String name = attribute(headers, "name");
			if (attribute(headers, "filename") != null)
			{
				if (file[0] == null)
					file[0] = data;
			}
			else if (name != null)
				fields.put(name, new String(data, StandardCharsets.UTF_8));
			pos = next;
		}
		return true;
	}

	private static String attribute(String headers, String attr)
	{
		int i = headers.indexOf(attr + "=\"");
		while (i > 0 && Character.isLetter(headers.charAt(i - 1)))
			i = headers.indexOf(attr + "=\"", i + 1);
		if (i < 0)
			return null;
		int s = i + attr.length() + 2;
		int e = headers.indexOf('"', s);
		return e < 0 ? null : headers.substring(s, e);
	}

	private static int indexOf(byte[] hay, byte[] needle, int from)
	{
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++)
		{
			for (int j = 0; j < needle.length; j++)
				if (hay[i + j] != needle[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
