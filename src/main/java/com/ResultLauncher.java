package com;

import android.annotation.SuppressLint;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Launches an {@link ActivityResultContract} with a given input.
 *
 * @param <I> The type of the input required to launch.
 */
public abstract class ResultLauncher<I> {

  /**
   * Launches with the given input and no launch options.
   *
   * @param input The input to supply to the contract.
   */
  public void launch(@SuppressLint("UnknownNullness") I input) {
    // Always passes null options, so every subclass's two-argument launch must accept null.
    launch(input, null);
  }

  /**
   * Launches with the given input and launch options.
   *
   * @param input   The input to supply to the contract.
   * @param options Additional options for the launch, may be {@code null}.
   */
  public abstract void launch(@SuppressLint("UnknownNullness") I input, @Nullable ActivityOptionsCompat options);

  /**
   * Unregisters this launcher.
   */
  @MainThread
  abstract public void unregister();

  /**
   * The contract that is used by this launcher.
   */
  @NonNull
  public abstract ActivityResultContract<I, ?> getContract();
}
