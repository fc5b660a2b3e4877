/*
 * A read-only list over an array of enum entries, where position equals ordinal. contains, indexOf
 * and lastIndexOf find an element in one step by reading the slot at its ordinal instead of
 * scanning the array.
 */
package ve;

import i1.f_2;

import java.io.Serializable;

import pe.d_2;

public final class b_2 extends d_2 implements a_2, Serializable {
   public final Enum[] z;

   public b_2(Enum[] entries) {
      super(0);
      this.z = entries;
   }

   @Override
   public final int b() {
      // Returns the entry count.
      return this.z.length;
   }

   // An element belongs to the list only if it is the entry stored at its own ordinal.
   @Override
   public final boolean contains(Object element) {
      if (!(element instanceof Enum)) {
         return false;
      } else {
         Enum entry = (Enum)element;
         int ordinal = entry.ordinal();
         // An ordinal past the end gives null, which never matches the non-null entry.
         Enum found = ordinal >= 0 && ordinal < this.z.length ? this.z[ordinal] : null;
         return found == entry;
      }
   }

   @Override
   public final Object get(int index) {
      int length = this.z.length;
      if (index < 0 || index >= length) {
         // An out-of-range index throws with a message built from the index and the size.
         throw new IndexOutOfBoundsException(f_2.j(index, length, "index: ", ", size: "));
      }
      return this.z[index];
   }

   @Override
   public final int indexOf(Object element) {
      if (!(element instanceof Enum)) {
         return -1;
      } else {
         Enum entry = (Enum)element;
         int ordinal = entry.ordinal();
         Enum found = ordinal >= 0 && ordinal < this.z.length ? this.z[ordinal] : null;
         // For entries A, B, C, indexOf(C) reads z[2], finds C and returns 2; a constant of
         // another enum with ordinal 1 finds B and returns -1.
         return found == entry ? ordinal : -1;
      }
   }

   @Override
   public final int lastIndexOf(Object element) {
      if (!(element instanceof Enum)) {
         return -1;
      } else {
         Enum entry = (Enum)element;
         int ordinal = entry.ordinal();
         Enum found = ordinal >= 0 && ordinal < this.z.length ? this.z[ordinal] : null;
         // Each entry occupies one position only, so this gives the same result as indexOf.
         return found == entry ? ordinal : -1;
      }
   }
}
