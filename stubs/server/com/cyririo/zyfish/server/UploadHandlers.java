// Stand-in for the app's server (see stubs/server): Qiniu's upload server, which the Qiniu SDK
// (com.qiniu:qiniu-android-sdk) is pointed at.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * Takes uploads as Qiniu's upload host does: the form upload (POST / multipart with token, key,
 * file) and the resumable one (POST /mkblk/size, /bput/ctx/offset, /mkfile/size/key/..). The
 * file is kept as uploads/bucket/key in the data folder; the answer is {"key": .., "hash": ..}
 * (hash = Qiniu's etag of the content), with an X-Reqid header as the SDK expects. The bucket is
 * the scope of the upload token's policy (token = ak:sign:urlsafe-base64(policy JSON)).
 */
public class UploadHandlers implements Area {

    private static final int BLOCK = 4 * 1024 * 1024;
    private static final java.util.regex.Pattern NAME = java.util.regex.Pattern.compile(";\\s*name=\"([^\"]*)\"");

    @Override
    public void register(Router router) {
        router.post("/", new Handler() {
            @Override
            public Object handle(ApiRequest request) throws Exception {
                return formUpload(request);
            }
        });
        router.post("/mkblk/*", new Handler() {
            @Override
            public Object handle(ApiRequest request) throws Exception {
                bucket(uploadToken(request));
                String ctx = AccountHandlers.randomHex(12);
                File part = partFile(request, ctx);
                Files.write(part, request.body(), false);
                return chunkAnswer(request, ctx, request.body(), part.length());
            }
        });
        router.post("/bput/*", new Handler() {
            @Override
            public Object handle(ApiRequest request) throws Exception {
                bucket(uploadToken(request));
                String[] segments = request.path().split("/");
                String ctx = segments.length > 2 ? segments[2] : "";
                File part = partFile(request, ctx);
                if (!part.isFile()) {
                    throw qiniuError(701, "invalid ctx");
                }
                Files.write(part, request.body(), true);
                return chunkAnswer(request, ctx, request.body(), part.length());
            }
        });
        router.post("/mkfile/*", new Handler() {
            @Override
            public Object handle(ApiRequest request) throws Exception {
                return makeFile(request);
            }
        });
    }

    private Reply formUpload(ApiRequest request) throws IOException {
        String contentType = request.header("Content-Type");
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            throw ApiError.notFound("没有这个接口: POST /");
        }
        Map<String, byte[]> parts = multipart(request.body(), contentType);
        String token = text(parts.get("token"));
        String bucket = bucket(token);
        byte[] data = parts.get("file");
        if (data == null) {
            throw qiniuError(400, "file is empty");
        }
        String key = text(parts.get("key"));
        return store(request, bucket, key, data);
    }

    private Reply makeFile(ApiRequest request) throws IOException {
        String bucket = bucket(uploadToken(request));
        // /mkfile/<size>[/name/<urlsafe base64 value>]...
        String[] segments = request.path().split("/");
        long size = Long.parseLong(segments[2]);
        String key = null;
        for (int i = 3; i + 1 < segments.length; i += 2) {
            if ("key".equals(segments[i])) {
                key = new String(decodeUrlSafe(segments[i + 1]), "UTF-8");
            }
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (String ctx : request.text().split(",")) {
            File part = partFile(request, ctx.trim());
            if (!part.isFile()) {
                throw qiniuError(701, "invalid ctx");
            }
            content.write(Files.read(part));
            part.delete();
        }
        if (content.size() != size) {
            throw qiniuError(400, "size mismatch");
        }
        return store(request, bucket, key, content.toByteArray());
    }

    private Reply store(ApiRequest request, String bucket, String key, byte[] data) throws IOException {
        String hash = etag(data);
        if (key == null || key.length() == 0) {
            key = hash;
        }
        File file = new File(new File(new File(request.store().getDataDir(), "uploads"), bucket), key.replace('/', '_'));
        // An existing file under the same key is always overwritten. Qiniu instead refuses with
        // 614 when the policy's scope names only the bucket.
        Files.write(file, data, false);
        ZYServer.log("stored upload " + bucket + "/" + key + " (" + data.length + " bytes)");
        // The answer is always key and hash. Qiniu instead answers with the policy's returnBody
        // when one is set.
        return qiniu(200, Json.obj("key", key, "hash", hash));
    }

    private Reply chunkAnswer(ApiRequest request, String ctx, byte[] chunk, long offset) {
        CRC32 crc = new CRC32();
        crc.update(chunk);
        return qiniu(200, Json.obj("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", offset,
                "host", "http://" + request.header("Host")));
    }

    private static File partFile(ApiRequest request, String ctx) {
        if (!ctx.matches("[0-9a-f]+")) {
            throw qiniuError(701, "invalid ctx");
        }
        return new File(new File(request.store().getDataDir(), "upload-parts"), ctx);
    }

    private static String uploadToken(ApiRequest request) {
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("UpToken ")) {
            throw qiniuError(401, "bad token");
        }
        return authorization.substring(8).trim();
    }

    /** The bucket named by the upload token's policy; 401 when the token is not one. */
    static String bucket(String token) {
        // Only the policy's scope is read here; the signature and the deadline are never checked.
        // Qiniu instead answers 401 to a token whose signature does not match the account's keys
        // or whose deadline has passed.
        String[] pieces = token == null ? new String[0] : token.split(":");
        if (pieces.length != 3) {
            throw qiniuError(401, "bad token");
        }
        JSONObject policy;
        try {
            policy = JSON.parseObject(new String(decodeUrlSafe(pieces[2]), "UTF-8"));
        } catch (RuntimeException e) {
            throw qiniuError(401, "bad token");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        String scope = policy == null ? null : policy.getString("scope");
        if (scope == null || scope.length() == 0) {
            throw qiniuError(401, "bad token");
        }
        int colon = scope.indexOf(':');
        String bucket = colon < 0 ? scope : scope.substring(0, colon);
        if (!bucket.matches("[A-Za-z0-9_-]+")) {
            throw qiniuError(401, "bad token");
        }
        return bucket;
    }

    /** An error as Qiniu answers it: {"error": text}. */
    private static ApiError qiniuError(int status, String text) {
        return new ApiError(status, text, text);
    }

    private static Reply qiniu(int status, JSONObject body) {
        return Router.json(status, body).header("X-Reqid", AccountHandlers.randomHex(8));
    }

    /** Qiniu's etag: one SHA-1 for content up to 4 MB, else the SHA-1 of the blocks' SHA-1s. */
    static String etag(byte[] data) {
        try {
            byte[] digest;
            byte prefix;
            if (data.length <= BLOCK) {
                prefix = 0x16;
                digest = MessageDigest.getInstance("SHA-1").digest(data);
            } else {
                prefix = (byte) 0x96;
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int offset = 0; offset < data.length; offset += BLOCK) {
                    MessageDigest block = MessageDigest.getInstance("SHA-1");
                    block.update(data, offset, Math.min(BLOCK, data.length - offset));
                    all.update(block.digest());
                }
                digest = all.digest();
            }
            byte[] tagged = new byte[digest.length + 1];
            tagged[0] = prefix;
            System.arraycopy(digest, 0, tagged, 1, digest.length);
            return java.util.Base64.getUrlEncoder().encodeToString(tagged);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] decodeUrlSafe(String value) {
        try {
            return java.util.Base64.getUrlDecoder().decode(value.trim());
        } catch (IllegalArgumentException e) {
            throw qiniuError(400, "bad base64");
        }
    }

    private static String text(byte[] value) throws UnsupportedEncodingException {
        return value == null ? null : new String(value, "UTF-8");
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(byte[] body, String contentType) throws UnsupportedEncodingException {
        Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
        String boundary = null;
        for (String parameter : contentType.split(";")) {
            parameter = parameter.trim();
            if (parameter.startsWith("boundary=")) {
                boundary = parameter.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return parts;
        }
        byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 2 <= body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break;
            }
            headersStart += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), headersStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes("ISO-8859-1"), headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, "UTF-8");
            String name = null;
            for (String header : headers.split("\r\n")) {
                if (header.toLowerCase().startsWith("content-disposition")) {
                    java.util.regex.Matcher matcher = NAME.matcher(header);
                    if (matcher.find()) {
                        name = matcher.group(1);
                    }
                }
            }
            int dataStart = headersEnd + 4;
            if (name != null && next >= dataStart) {
                byte[] data = new byte[next - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                parts.put(name, data);
            }
            start = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
