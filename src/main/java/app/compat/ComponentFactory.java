/*
 * Creates component instances from a ScopedContainer, chosen by kind. Kind 0 builds a
 * HeartbeatController from the container's context, the module key, the set of CompatHelper
 * instances, an OverrideMode provider and the executor qualified by owner. Any other kind hands
 * owner and the container to RemoteConfigRegistrar.
 */
package app.compat;

import android.content.Context;

import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

import agent.OverrideMode;
import components.InstanceFactory;
import components.QualifiedKey;
import core.ModuleComponent;
import scope.ScopedContainer;

public final class ComponentFactory implements InstanceFactory {
  public final int kind;

  public final QualifiedKey owner;

  public ComponentFactory(QualifiedKey qualifiedKey, int i) {
    this.kind = i;
    this.owner = qualifiedKey;
  }

  @Override
  public final Object create(ScopedContainer container) {
    switch (this.kind) {
      case 0:
        return new HeartbeatController((Context) container.get(Context.class), ((ModuleComponent) container.get(ModuleComponent.class)).getKey(), container.getSet(QualifiedKey.of(CompatHelper.class)), container.getProvider(OverrideMode.class), (Executor) container.getQualified(owner));
      default:
        return RemoteConfigRegistrar.a(owner, container);
    }
  }
}
