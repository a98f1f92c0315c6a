package app.signin.task;

import b.f.l.d_2;

public class RequestResult<RESULT> {

    // Returns a pair of parsed data and status from response.
    // If the response was not successful or an exception was thrown, the result will be null
    private final d_2<RESULT, Integer> pair;

    public RequestResult() {
        pair = null;
    }

    public RequestResult(RESULT result, int status) {
        pair = new d_2<>(result, status);
    }

    public d_2<RESULT, Integer> getPair() {
        return pair;
    }

    /**
     * A 403 counts as unusable, so PatientProfileTask tries the next host.
     */
    public boolean isUsable() {
        return pair != null && pair.b_4 != 403;
    }
}
