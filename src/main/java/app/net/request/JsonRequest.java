package app.net.request;

import com.google.gson.Gson;

import lib.net.http.HttpMethod;
import lib.net.http.NetworkException;
import lib.net.http.rest.ParsedRequest;
import lib.net.http.rest.ResponseParser;

public class JsonRequest<T> extends ParsedRequest<T> {
    public Class<T> clazz;
    public JsonRequest(String url, HttpMethod method, Class<T> clazz) {
        super(url, method);
        this.clazz = clazz;
    }

    //方法重载
    public JsonRequest(String url, Class<T> clazz) {
        // The two-argument form uses POST as the HTTP method.
        this(url, HttpMethod.POST, clazz);
    }

    /**
     * Maps the response text onto clazz with a new Gson each time. Any parse error reaches the
     * caller, since nothing here catches it.
     */
    @Override
    public T parseResponse(NetworkException response, byte[] rawData) throws Exception {
        String json = ResponseParser.parseString(response, rawData);
        Gson gson = new Gson();
        T result = gson.fromJson(json, clazz);
        //没处理异常
        return result;
    }
}
