package com.pririrex.guardian.whitelist;

/**
 * A base class for a WhitelistChecker designed to be part of a chain:
 * this means that unless we eagerly evaluate as SUPPORTED, we should always 
 * call the next delegate in the chain.
 */
public abstract class ChainedWhitelistChecker implements WhitelistChecker {
    /**
     * Must not be null unless evaluate always returns SUPPORTED.
     */
    private final WhitelistChecker next;

    public ChainedWhitelistChecker(WhitelistChecker next) {
        this.next = next;
    }

    @Override
    public WhitelistResult check(WhitelistVersion whitelistVersion, DeviceInfo deviceInfo) {
        WhitelistResult result = evaluate(whitelistVersion, deviceInfo);

        // SUPPORTED ends the chain without calling next.
        if (result != WhitelistResult.SUPPORTED) {
            WhitelistResult nextResult = next.check(whitelistVersion, deviceInfo);

            // NONE means no opinion. Otherwise the higher ordinal wins and a tie keeps this
            // result: UNTESTED_OS (7) beats UNSUPPORTED_DEVICE_NOT_LISTED (4).
            if (nextResult == WhitelistResult.NONE) {
                return result;
            } else if (result == WhitelistResult.NONE) {
                return nextResult;
            } else if (nextResult.ordinal() > result.ordinal()) {
                // take the result with the higher ordinal.
                return nextResult;
            }
        }

        return result;
    }

    protected abstract WhitelistResult evaluate(WhitelistVersion whitelistVersion, DeviceInfo deviceInfo);
}
