/*
 * Builds the application's dependency graph once per instance and keeps its child components ready
 * for use. An instance initializer creates AppComponent and builds each child from it through its
 * builder. Getters hand out those stored children, while request() builds a fresh
 * ActivityComponent for each activity passed in.
 */
package app.di.factories;

import app.base.BaseActivity;
import di.chart.ChartModule;
import app.di.providers.AlertModule;
import app.di.providers.BluetoothModule;
import app.di.providers.SyvaDorModule;
import app.di.providers.CoordinationModule;
import app.di.providers.NotificationModule;
import app.di.ui.ActivityComponent;

/**
 * The protected fields let subclasses reach or replace the built components. Their names do not
 * describe their types; go by the declared types.
 */
public class ComponentHolder {

    protected AppComponent component;

    protected BluetoothModule presenterComponent;

    protected SyvaDorModule viewModelComponent;

    protected ChartModule mainComponent;

    protected CoordinationModule sessionComponent;

    protected AlertModule screenComponent;

    protected NotificationModule dataComponent;

    {
        // Instance initializer blocks run before any constructor body, so every field below is set
        // before a constructor or caller can use it. The root component must exist first because
        // every later line builds from it.
        component = AppComponentImpl.create();
        presenterComponent = component.provideAlertComponent().build();
        viewModelComponent = component.provideStorage().build();
        screenComponent = component.provideSettingsComponent().build();
        dataComponent = component.provideSensorComponent().build();
        sessionComponent = component.provideSyvaDorComponent().build();
        component.provideCalibrationComponent();
        // getBuilder() is overridable and is called from this initializer. An override therefore
        // runs before the subclass's own field initializers have executed.
        mainComponent = getBuilder().build();
    }

    /**
     * Each call asks the root component for a new builder and binds the given activity through
     * ActivityComponent.ApplicationModule.
     */
    protected ActivityComponent.ActivityComponentBuilder createRequestBuilder(BaseActivity activity) {
        return component.provideCalibrationComponent().setModule(new ActivityComponent.ApplicationModule(activity));
    }

    protected ChartModule.ChartComponentBuilder getBuilder() {
        return component.provideTimeComponent();
    }

    /**
     * The result is not stored, so two calls with the same activity produce two separate
     * components.
     */
    public ActivityComponent request(BaseActivity activity) {
        return createRequestBuilder(activity).build();
    }

    public AlertModule getScreenComponent() {
        return screenComponent;
    }

    public AppComponent getComponent() {
        return component;
    }

    public BluetoothModule getPresenterComponent() {
        return presenterComponent;
    }

    public SyvaDorModule getViewModelComponent() {
        return viewModelComponent;
    }

    public ChartModule getMainComponent() {
        return mainComponent;
    }

    public CoordinationModule getSessionComponent() {
        return sessionComponent;
    }

    public NotificationModule getDataComponent() {
        return dataComponent;
    }
}
