package app.signin;

/** Callback interface providing the ability to notify the receiver about request result */
public interface RequestCallback {

    /** Called on successful request result, when result status code is 200 */
    void onSuccess();

    /** Called on failed request result, which means result status code is different from 200 */
    void onFailure();
}
