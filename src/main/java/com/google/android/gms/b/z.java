/*
 * Holds either a single value b paired with a, or a list c of af entries, and handles both forms
 * for sizing, writing, copying and comparison. a() and a(v) go through a when b is set and
 * otherwise through each entry in c. c() allocates a() bytes and passes them, wrapped by v.a, to
 * a(v). equals and hashCode fall back on those bytes.
 */
package com.google.android.gms.b;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class z implements Cloneable
{
  /**
   * a is shared by reference between copies; b, when non-null, takes precedence over c.
   */
  private x<?, ?> a = null;
  private Object b = null;
  private List<af> c = new ArrayList();

  private byte[] c() throws v.a { byte[] bytes = new byte[a()];
    a(v.a(bytes));
    return bytes;
  }

  int a()
  {
    if (b != null) {
      return this.a.a(this.b);}
    int size = 0;
    for (af entry : c) {
      size += entry.a();
    }
    return size;
  }

  void a(af entry)
  {
    c.add(entry);
  }

  void a(v output)
    throws v.a
  {
    if (b != null) {
      a.a(b, output);
    } else {
      for (af entry : c) {
        entry.a(output);
      }
    }
  }

  public final z b() {
    z copy = new z();
    try {
      copy.a = this.a;
      if (c == null)
        copy.c = null;
      else {
        // Entries are shared with the original, not cloned; only b is deep-copied below.
        copy.c.addAll(c);
      }
      // An ad value is cloned, and byte[][] and ad[] are copied element by element. A byte[] clone
      // returns at once, and a value of any other object type leaves copy.b null.
      if (this.b != null)
        if ((this.b instanceof ad)) {
          copy.b = ((ad)this.b).clone();
        } else {
          if ((this.b instanceof byte[])) {
            copy.b = ((byte[])this.b).clone();
            return copy;
          }
          if ((this.b instanceof byte[][])) {
            byte[][] sourceArrays = (byte[][])this.b;
            byte[][] copiedArrays = new byte[sourceArrays.length][];
            copy.b = copiedArrays;
            for (int i = 0; i < sourceArrays.length; i++)
              copiedArrays[i] = sourceArrays[i].clone();
          }
          else if ((this.b instanceof boolean[])) {
            copy.b = ((boolean[])this.b).clone();
          } else if ((this.b instanceof int[])) {
            copy.b = ((int[])this.b).clone();
          } else if ((this.b instanceof long[])) {
            copy.b = ((long[])this.b).clone();
          } else if ((this.b instanceof float[])) {
            copy.b = ((float[])this.b).clone();
          } else if ((this.b instanceof double[])) {
            copy.b = ((double[])this.b).clone();
          } else if ((this.b instanceof ad[])) {
            ad[] sourceElements = (ad[])this.b;
            ad[] copiedElements = new ad[sourceElements.length];
            copy.b = copiedElements;
            for (int j = 0; j < sourceElements.length; j++)
              copiedElements[j] = sourceElements[j].clone();
          }
        }
    }
    catch (CloneNotSupportedException e)
    {
      // A CloneNotSupportedException from ad.clone becomes an AssertionError.
      throw new AssertionError(e);
    }

    return copy;
  }

  public Object clone() {
    return b();
  }

  public boolean equals(Object object)
  {
    if (object == this)
      return true;
    if (!(object instanceof z)) {
      return false;
    }
    z other = (z)object;
    // When both sides hold b, the same a is required. Non-array types then use equals, primitive
    // arrays use Arrays.equals, and other arrays use deepEquals.
    if ((b != null) && (other.b != null))
    {
      if (a != other.a) {
        return false;
      }
      if (!a.b.isArray()) {
        return b.equals(other.b);
      }
      if ((b instanceof byte[])) {
        return Arrays.equals((byte[])b, (byte[])other.b);
      }
      if ((b instanceof int[])) {
        return Arrays.equals((int[])b, (int[])other.b);
      }
      if ((b instanceof long[])) {
        return Arrays.equals((long[])b, (long[])other.b);
      }
      if ((b instanceof float[])) {
        return Arrays.equals((float[])b, (float[])other.b);
      }
      if ((b instanceof double[])) {
        return Arrays.equals((double[])b, (double[])other.b);
      }
      if ((b instanceof boolean[])) {
        return Arrays.equals((boolean[])b, (boolean[])other.b);
      }
      return Arrays.deepEquals((Object[])b, (Object[])other.b);
    }
    // Otherwise two non-null entry lists are compared in order.
    if ((c != null) && (other.c != null)) {
      return c.equals(other.c);
    }

      try {
        // Mixed cases compare the byte output of c(); a write failure turns into
        // IllegalStateException.
        return Arrays.equals(c(), other.c());
      }
      catch (IOException e) {
        throw new IllegalStateException(e);
      }

  }

  public int hashCode()
  {
    try
    {
      // The hash is 527 plus the hash of the c() bytes, so it follows the byte comparison used in
      // the fallback.
      return 17 * 31 + Arrays.hashCode(c());
    } catch (IOException e) {
    	throw new IllegalStateException(e);
    }
  }
}
