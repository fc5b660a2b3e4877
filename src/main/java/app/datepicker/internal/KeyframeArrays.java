/*
 * Holds paired arrays in which weights[i] belongs to positions[i]. The two- and three-value
 * constructors spread the weights evenly from 0 to 1, and the default constructor leaves five
 * zeroed pairs.
 */
package app.datepicker.internal;

import java.util.ArrayList;

public final class KeyframeArrays {
   public final int[] positions;
   public final float[] weights;

   public KeyframeArrays() {
      this.positions = new int[5];
      this.weights = new float[5];
   }

   public KeyframeArrays(int first, int middle, int last) {
      this.positions = new int[]{first, middle, last};
      this.weights = new float[]{0.0F, 0.5F, 1.0F};
   }

   public KeyframeArrays(int first, int last) {
      this.positions = new int[]{first, last};
      this.weights = new float[]{0.0F, 1.0F};
   }

   public KeyframeArrays(ArrayList positionList, ArrayList weightList) {
      // The size comes from positionList, so weightList must have at least as many entries, and a
      // null element in either list fails on unboxing.
      int size = positionList.size();
      this.positions = new int[size];
      this.weights = new float[size];

      for(int i = 0; i < size; ++i) {
         this.positions[i] = (Integer)positionList.get(i);
         this.weights[i] = (Float)weightList.get(i);
      }

   }
}
