/*
 * Component surface for CoordinationService: a builder that returns the component and one
 * members-injection method.
 */
package app.di.providers;

import com.pririrex.guardian.services.coordination.CoordinationService;

public interface CoordinationModule {

    void inject(final CoordinationService service);

    interface CoordinationComponentBuilder {
        CoordinationModule build();
    }

}
