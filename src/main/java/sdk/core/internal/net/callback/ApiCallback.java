package sdk.core.internal.net.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reply of one ApiClient request. mType is the type argument a subclass gives
 * (ApiCallback&lt;UserData&gt;); ApiClient parses the reply's data into it. A subclass that
 * gives none gets the data as a String.
 */
public abstract class ApiCallback<T> {

    public final Type mType;

    public ApiCallback() {
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
    }

    /** The server answered code 0; data is the reply's "data" parsed into mType. */
    public abstract void onSuccess(T data, int code, String message);

    /** The server answered a code other than 0, or an error status with a {code,message,data} body. */
    public abstract void onError(int code, String message, String data);

    /** The request failed before a readable reply came. */
    public abstract void onError(Throwable throwable);
}
