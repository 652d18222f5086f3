/*
 * Stores the given bk instance in a final field and passes it to d.a on construction.
 */
package com.google.firebase.a;

import com.google.android.gms.common.internal.d;
import com.google.android.gms.measurement.internal.bk;

public final class a {
	private final bk a;

  public a(bk instance)
  {
		a = instance;
		d.a(a);
	}
}
