package io.belvovan.sdk.core.sting.form;

import android.content.Context;

import dagger.a.c;
import dagger.a.e;
import dagger.a_2;

public final class MultiPageForm_Factory implements c<MultiPageForm> {
  private final a_2<MultiPageForm> multiPageFormMembersInjector;
  private final javax.a.a_2<Context> contextProvider;
  private final javax.a.a_2<String> cropIdProvider;

  public MultiPageForm_Factory(
      a_2<MultiPageForm> multiPageFormMembersInjector,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<String> cropIdProvider) {
    assert multiPageFormMembersInjector != null;
    this.multiPageFormMembersInjector = multiPageFormMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert cropIdProvider != null;
    this.cropIdProvider = cropIdProvider;
  }

  @Override
  public MultiPageForm get() {
    return e.a(
        multiPageFormMembersInjector,
        new MultiPageForm(contextProvider.get(), cropIdProvider.get()));
  }

  public static c<MultiPageForm> create(
      a_2<MultiPageForm> multiPageFormMembersInjector,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<String> cropIdProvider) {
    return new MultiPageForm_Factory(multiPageFormMembersInjector, contextProvider, cropIdProvider);
  }
}
