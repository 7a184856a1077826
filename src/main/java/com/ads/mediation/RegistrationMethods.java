package com.ads.mediation;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Represents a pair of execution methods for registering listeners on an API. */
@KeepForSdk
public class RegistrationMethods<A extends Api.AnyClient, L> {

  public final RegisterMethod<A, L> registerMethod;
  public final UnregisterMethod<A, L> unregisterMethod;

  /**
   * Private, so instances come only from Builder.build, which has already checked that both calls
   * and the holder are set.
   */
  private RegistrationMethods(
      RegisterMethod<A, L> registerMethod, UnregisterMethod<A, L> unregisterMethod) {
    this.registerMethod = registerMethod;
    this.unregisterMethod = unregisterMethod;
  }

  @KeepForSdk
  public static <A extends Api.AnyClient, L> Builder<A, L> builder() {
    return new Builder<>();
  }

  /**
   * Builder for creating a pair of methods that register a listener, tied to a {@link
   * ListenerHolder}. Both methods and the holder must be set to create a valid pair of
   * registration methods.
   *
   * @param <A> the client type for the API.
   * @param <L> the listener type held by the listener holder
   */
  @KeepForSdk
  public static class Builder<A extends Api.AnyClient, L> {

  	/**
  	 * Package-private, like unregisterCall, because build() passes this builder itself to the
  	 * register and unregister adapters.
  	 */
  	RemoteCall<A, TaskCompletionSource<Void>> registerCall;
    RemoteCall<A, TaskCompletionSource<Boolean>> unregisterCall;
    private ListenerHolder<L> holder;
    private Feature[] features;
    /**
     * Auto-resolution is on unless setAutoResolve(false) is called.
     */
    private boolean autoResolve = true;

    private Builder() {}

    /**
     * Sets the method to use for the registration side of the listener registration. The method is
     * represented by an {@link BiConsumer}.
     */
    @Deprecated
    @KeepForSdk
    public Builder<A, L> setLegacyRegisterMethod(BiConsumer<A, TaskCompletionSource<Void>> method) {
      // Both register setters write this one field, so whichever is called last takes effect.
      this.registerCall = (A client, TaskCompletionSource<Void> task) -> method.accept(client, task);
      return this;
    }

    /**
     * Sets the method to use for the unregister side of the listener registration. The method is
     * represented by an {@link BiConsumer}.
     */
    @Deprecated
    @KeepForSdk
    public Builder<A, L> setLegacyUnregisterMethod(
        BiConsumer<A, TaskCompletionSource<Boolean>> method) {
      // Same rule as the register side: the last of the two unregister setters wins.
      this.unregisterCall = (A client, TaskCompletionSource<Boolean> task) ->
      	  method.accept(client, task);
      return this;
    }

    /**
     * Sets the method to use for the registration side of the listener registration. The method is
     * represented by an {@link RemoteCall}.
     */
    @KeepForSdk
    public Builder<A, L> setRegisterCall(RemoteCall<A, TaskCompletionSource<Void>> call) {
      this.registerCall = call;
      return this;
    }

    /**
     * Sets the method to use for the unregister side of the listener registration. The method is
     * represented by an {@link RemoteCall}.
     */
    @KeepForSdk
    public Builder<A, L> setUnregisterCall(RemoteCall<A, TaskCompletionSource<Boolean>> call) {
      this.unregisterCall = call;
      return this;
    }

    @KeepForSdk
    public Builder<A, L> setHolder(ListenerHolder<L> holder) {
      this.holder = holder;
      return this;
    }

    /** Sets the features that are used during the registration call. */
    @KeepForSdk
    public Builder<A, L> setFeatures(Feature[] features) {
      // May stay null; build() passes null through as no features.
      this.features = features;
      return this;
    }

    /** Sets whether the registration allows auto-resolution. */
    @KeepForSdk
    public Builder<A, L> setAutoResolve(boolean autoResolve) {
      this.autoResolve = autoResolve;
      return this;
    }

    /** Builds a pair of registration methods from this builder. */
    @KeepForSdk
    public RegistrationMethods<A, L> build() {
      // Each missing piece throws IllegalStateException here, before any adapter is built.
      // Features are optional.
      Preconditions.checkState(registerCall != null, "Must set register function");
      Preconditions.checkState(unregisterCall != null, "Must set unregister function");
      Preconditions.checkState(holder != null, "Must set holder");

      // The unregister side gets only the key, read from the holder once here, so both methods
      // refer to the same listener.
      return new RegistrationMethods<>(
          new RegisterAdapter(this, holder, features, autoResolve),
          new UnregisterAdapter(this, holder.getListenerKey()));
    }
  }
}
