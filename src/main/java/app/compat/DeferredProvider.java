/*
 * Supplies a value when get is called, chosen by kind. Kind 0 builds a HeartbeatStorage from a
 * context and a storage key. Kind 1 works out whether data collection is enabled for a module
 * component. Any other kind runs a component spec's factory in a new ScopedContainer for the host.
 * HeartbeatController hands a kind-0 instance to LazyP.
 */
package app.compat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import components.ComponentHost;
import components.ComponentSpec;
import core.ModuleComponent;
import events.Publisher;
import provider.ValueSupplier;
import scope.ScopedContainer;
import settings.DataCollectionState;

public final class DeferredProvider implements ValueSupplier {
  public final int kind;

  /**
   * A Context for kinds 0 and 1 and a ComponentHost otherwise; arg holds the matching storage key,
   * ModuleComponent or ComponentSpec.
   */
  public final Object context;

  public final Object arg;

  public DeferredProvider(int i, Object obj, Object obj2) {
    this.kind = i;
    this.context = obj;
    this.arg = obj2;
  }

  @Override
  public final Object get() {
    // Nothing is cached here, so each call builds a new object.
    switch (this.kind) {
      case 0:
        Context _context = (Context) this.context;
        String storageKey = (String) this.arg;
        return new HeartbeatStorage(_context, storageKey);
      case 1:
        ModuleComponent component = (ModuleComponent) this.arg;
        Context base = (Context) this.context;
        String key = component.getKey();
        Publisher publisher = (Publisher) component.container.get(Publisher.class);
        DataCollectionState state = new DataCollectionState();
        // Device-protected storage can be read before the user unlocks the device.
        Context storageContext = base.createDeviceProtectedStorageContext();
        // The file name ends with the component key, so each component keeps its own setting; mode
        // 0 is private.
        SharedPreferences sharedPreferences = storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + key, 0);
        // Stored preference first, then the manifest meta-data, enabled by default
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
          state.enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
          try {
            PackageManager packageManager = storageContext.getPackageManager();
            if (packageManager != null) {
              // Flag 128 is GET_META_DATA, without which metaData would not be filled in.
              ApplicationInfo applicationInfo = packageManager.getApplicationInfo(storageContext.getPackageName(), 128);
              if (applicationInfo != null) {
                BaseBundle metaData = applicationInfo.metaData;
                if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                  state.enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                } else {
                  state.enabled = true;
                }
              } else {
                state.enabled = true;
              }
            } else {
              state.enabled = true;
            }
          } catch (PackageManager.NameNotFoundException e) {
            state.enabled = true;
          }
        }
        return state;
      default:
        ComponentHost host = (ComponentHost) this.context;
        ComponentSpec spec = (ComponentSpec) this.arg;
        return spec.factory.create(new ScopedContainer(spec, host));
    }
  }

  /**
   * Same as kind 1 of the general constructor, with the component and the context given in the
   * other order.
   */
  public DeferredProvider(ModuleComponent component, Context base) {
    this.kind = 1;
    this.arg = component;
    this.context = base;
  }
}
