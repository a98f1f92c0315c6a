package app.signin.task;

import androidx.core.util.Pair;

public class RequestResult<RESULT> {

    // Returns a pair of parsed data and status from response.
    // If the response was not successful or an exception was thrown, the result will be null
    private final Pair<RESULT, Integer> pair;

    public RequestResult() {
        pair = null;
    }

    public RequestResult(RESULT result, int status) {
        pair = new Pair<>(result, status);
    }

    public Pair<RESULT, Integer> getPair() {
        return pair;
    }

    /**
     * A 403 counts as unusable, so PatientProfileTask tries the next host.
     */
    public boolean isUsable() {
        return pair != null && pair.second != 403;
    }
}
