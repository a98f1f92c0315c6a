/*
 * Sets the four dependency fields of a DataBubble from the providers given at construction. Each
 * injectMembers call takes one value from each provider, and create is a static factory that does
 * the same as the constructor. The fields it writes are package-private in DataBubble, which is
 * why it sits in the same package.
 */
package com.pririrex.guardian.ui.activities.home.databubble;

import app.data.AlertSettings;
import app.data.AlertThresholds;
import app.cache.store.RecordRepository;

import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DataBubbleMembersInjector implements MembersInjector<DataBubble> {

    private final Provider<RecordRepository> repositoryProvider;
    private final Provider<AlertThresholds> rangeProvider;
    private final Provider<AlertSettings> settingsProvider;
    private final Provider<RenderScriptBlur> blurProvider;

    public DataBubbleMembersInjector(Provider<RecordRepository> repositoryProvider, Provider<AlertThresholds> rangeProvider, Provider<AlertSettings> settingsProvider, Provider<RenderScriptBlur> blurProvider) {
        this.repositoryProvider = repositoryProvider;
        this.rangeProvider = rangeProvider;
        this.settingsProvider = settingsProvider;
        this.blurProvider = blurProvider;
    }

    public static MembersInjector<DataBubble> create(Provider<RecordRepository> repositoryProvider, Provider<AlertThresholds> rangeProvider, Provider<AlertSettings> settingsProvider, Provider<RenderScriptBlur> blurProvider) {
        return new DataBubbleMembersInjector(repositoryProvider, rangeProvider, settingsProvider, blurProvider);

    }

    /**
     * A null target is rejected before any provider is asked. Whether each call yields a fresh or
     * a shared instance depends on the provider.
     */
    @Override public void injectMembers(DataBubble instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventRepository = repositoryProvider.get();
        instance.rangeThresholds = rangeProvider.get();
        instance.unitProvider = settingsProvider.get();
        instance.blurHelper = blurProvider.get();
    }
}
