// Stand-in for OkHttpFinal 2.0.7 (not served): the request callback. T is read from the
// subclass's generic superclass (e.g. `new ResultCallback<Token>(){}`) and the body is parsed into
// it with fastjson; T = String gets the raw body. HttpTask calls, on the main thread:
// onStart -> onResponse(body, headers) -> onSuccess(parsed) or onFailure -> onFinish.
package cn.finalteam.okhttpfinal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

public class BaseHttpRequestCallback<T> {
    static final int ERROR_RESPONSE_DATA_PARSE_EXCEPTION = 1002;
    static final int ERROR_RESPONSE_UNKNOWN = 1003;

    final Type type = resolveType(getClass());

    public void onStart() {
    }

    public void onResponse(String response, Headers headers) {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }

    /** Throws if the body does not parse; null means there was nothing to parse. */
    @SuppressWarnings("unchecked")
    T parse(String body) {
        if (type == String.class) {
            return (T) body;
        }
        return JSON.parseObject(body, type);
    }

    /**
     * Walks up from the concrete class, binding each superclass's type variables to the arguments
     * given below it, until BaseHttpRequestCallback's T is known. Unbound T parses as JSONObject.
     */
    private static Type resolveType(Class<?> clazz) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Type current = clazz;
        while (current != null) {
            Class<?> raw;
            if (current instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) current;
                raw = (Class<?>) parameterized.getRawType();
                TypeVariable<?>[] variables = raw.getTypeParameters();
                Type[] arguments = parameterized.getActualTypeArguments();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = arguments[i];
                    if (argument instanceof TypeVariable && bound.containsKey(argument)) {
                        argument = bound.get(argument);
                    }
                    bound.put(variables[i], argument);
                }
            } else {
                raw = (Class<?>) current;
            }
            if (raw == BaseHttpRequestCallback.class) {
                break;
            }
            current = raw.getGenericSuperclass();
        }
        Type type = bound.get(BaseHttpRequestCallback.class.getTypeParameters()[0]);
        if (type == null || type instanceof TypeVariable || type == Object.class) {
            return JSONObject.class;
        }
        return type;
    }
}
