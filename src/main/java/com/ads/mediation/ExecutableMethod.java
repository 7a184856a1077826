package com.ads.mediation;

import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A method that is executed on a client and places its result in a TaskCompletionSource.
 *
 * @param <A> The type of the client for this API.
 * @param <ResultT> The type of the result of this method.
 */
@KeepForSdk
public abstract class ExecutableMethod<A extends Api.AnyClient, ResultT> {

  private final Feature[] features;
  private final boolean autoResolve;

  /** Creates a method without features. */
  @KeepForSdk
  @Deprecated
  public ExecutableMethod() {
    // Features stay null and auto-resolution is off, unlike the builder default of on.
    this.features = null;
    this.autoResolve = false;
  }

  /** Creates a method with the given features. */
  @KeepForSdk
  ExecutableMethod(Feature[] features, boolean autoResolve) {
    this.features = features;
    this.autoResolve = autoResolve;
  }

  /** Returns the features required for this method, or null. */
  @Nullable
  public final Feature[] getFeatures() {
    return features;
  }

  /** Returns whether the method allows auto-resolution. */
  @KeepForSdk
  public boolean isAutoResolve() {
    return autoResolve;
  }

  /**
   * Creates a instance of {@link Builder}. This builder creates instances of {@link
   * ExecutableMethod} (i.e. one with a result) using the given functions.
   *
   * @param <A> The type of the client for this API.
   * @param <ResultT> The type of the result of this method.
   */
  @KeepForSdk
  public static <A extends Api.AnyClient, ResultT> Builder<A, ResultT> builder() {
    return new Builder<>();
  }

  /**
   * Executes the method using the given client. The result of the method should be placed inside
   * the given TaskCompletionSource.
   */
  @KeepForSdk
  protected abstract void execute(
      A client, TaskCompletionSource<ResultT> taskCompletionSource) throws RemoteException;

  /**
   * Builder for creating an {@link ExecutableMethod}. The executor must be set during the
   * building.
   *
   * @param <A> The type of the client for this API.
   * @param <ResultT> The type of the result of this method.
   */
  @KeepForSdk
  public static class Builder<A extends Api.AnyClient, ResultT> {

  	/**
  	 * Package-private because build() passes this builder to UnaryApiTask, which runs this
  	 * executor.
  	 */
  	RemoteCall<A, TaskCompletionSource<ResultT>> executor;
    private Feature[] features;
    /**
     * Auto-resolution is on unless setAutoResolve(false) is called.
     */
    private boolean autoResolve = true;

    private Builder() {}

    /**
     * Sets the method, represented by an {@link BiConsumer} to use in order to execute this
     * call.
     */
    @Deprecated
    @KeepForSdk
    public Builder<A, ResultT> setLegacyExecutor(
        BiConsumer<A, TaskCompletionSource<ResultT>> executableMethod) {
      // Both executor setters write this one field, so the last call wins.
      this.executor = (A client, TaskCompletionSource<ResultT> t) ->
      		executableMethod.accept(client, t);
      return this;
    }

    /** Sets the method, represented by an {@link RemoteCall} to use in order to execute this call. */
    @KeepForSdk
    public Builder<A, ResultT> setExecutor(RemoteCall<A, TaskCompletionSource<ResultT>> executor) {
      this.executor = executor;
      return this;
    }

    /**
     * Sets the required features of this call.
     *
     * <p>Calling this again will replace previously given features.
     */
    @KeepForSdk
    public Builder<A, ResultT> setFeatures(Feature... features) {
      // The varargs array is stored as given. Calling with no arguments stores an empty array, not
      // null.
      this.features = features;
      return this;
    }

    /** Sets whether the call allows auto-resolution. */
    @KeepForSdk
    public Builder<A, ResultT> setAutoResolve(boolean autoResolve) {
      this.autoResolve = autoResolve;
      return this;
    }

    /** Builds an {@link ExecutableMethod} using the given state. */
    @KeepForSdk
    public ExecutableMethod<A, ResultT> build() {
      // Only the executor is required, and features may stay null.
      Preconditions.checkState(executor != null, "execute parameter required");
      return new UnaryApiTask(this, features, autoResolve);
    }
  }
}
