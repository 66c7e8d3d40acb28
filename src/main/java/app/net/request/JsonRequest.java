/*
 * Request whose body is turned into an object of the given class: parseResponse decodes the raw
 * bytes to a string and hands it to a new Gson instance. The two-argument constructor defaults to
 * POST.
 */
package app.net.request;

import com.google.gson.Gson;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class JsonRequest<T> extends RestRequest<T> {
    public Class<T> clazz;
    public JsonRequest(String url, RequestMethod method, Class<T> clazz) {
        super(url, method);
        this.clazz = clazz;
    }

    //方法重载
    public JsonRequest(String url, Class<T> clazz) {
        this(url, RequestMethod.POST, clazz);
    }

    @Override
    public T parseResponse(Headers response, byte[] rawData) throws Exception {
        String json = StringRequest.parseResponseString(response, rawData);
        Gson gson = new Gson();
        // Malformed JSON makes fromJson throw, and parseResponse passes that exception on to its
        // caller.
        T result = gson.fromJson(json, clazz);
        //没处理异常
        return result;
    }
}
