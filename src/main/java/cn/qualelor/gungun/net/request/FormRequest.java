/*
 * Builds an HTTP request from a url, parameters and file parts, and build() wraps it in an
 * HttpClient. Parameters live in a LinkedHashMap, so they are sent in the order first added; a
 * repeated key keeps its first position but takes the later value. On GET they are appended to the
 * url's query string and files are not used. On POST, body() builds a urlencoded form, or a
 * multipart form once any file has been added. A bad url does not throw from build(); it is
 * carried to the callback instead.
 */
package cn.qualelor.gungun.net.request;

import cn.qualelor.gungun.http.HttpClient;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request being put together: url, parameters and files. GET sends the parameters in the
 * query string; POST sends them as a form body, or as multipart when a file was added.
 */
public class FormRequest {

    private final boolean post;
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Each entry is {field name, file name, File}; body() reads the three back by index and casts
     * them.
     */
    private final List<Object[]> files = new ArrayList<>();

    public FormRequest(boolean post) {
        this.post = post;
    }

    public FormRequest url(String url) {
        this.url = url;
        return this;
    }

    /**
     * A null value is left out of the request.
     */
    public FormRequest addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Each entry goes through addParam, so null values in the map are skipped as well.
     */
    public FormRequest params(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public FormRequest addFile(String field, String fileName, File file) {
        files.add(new Object[]{field, fileName, file});
        return this;
    }

    public HttpClient build() {
        try {
            // HttpUrl.get throws a RuntimeException for a null or malformed url; the catch below
            // turns it into an error-carrying HttpClient.
            HttpUrl httpUrl = HttpUrl.get(url);
            if (!post) {
                HttpUrl.Builder builder = httpUrl.newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                return new HttpClient(new Request.Builder().url(builder.build()).get().build());
            }
            return new HttpClient(new Request.Builder().url(httpUrl).post(body()).build());
        } catch (RuntimeException e) {
            // A missing or malformed url is reported to the callback when the request is run.
            return new HttpClient(e);
        }
    }

    private RequestBody body() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Object[] file : files) {
            String name = (String) file[1];
            // The type is guessed from the file name's extension, for example "a.png" gives
            // image/png. Names with no known type are sent as application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(name);
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart((String) file[0], name, RequestBody.create(mediaType, (File) file[2]));
        }
        return multipart.build();
    }
}
