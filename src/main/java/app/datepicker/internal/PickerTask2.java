/*
 * A Runnable whose taskId selects one of four actions on its a_2 owner, either setting the owner's
 * flags or retrying a keyboard request. The id 1 branch works out a step amount, passes it to O,
 * redraws the picker view and chains a DelayedTask of kind 0, which posts a ClickListenerAdapter
 * 100 ms later.
 */
package app.datepicker.internal;

import app.listeners.ClickListenerAdapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.picker.widget.SeslNumberPicker;
import androidx.picker.widget.a_2;

public final class PickerTask2 implements Runnable {
   public final int taskId;
   public final a_2 owner;

   public PickerTask2(a_2 owner, int taskId) {
      this.taskId = taskId;
      this.owner = owner;
   }

   public final void run() {
      int id = this.taskId;
      // Every id other than 0, 1 and 2 takes the final branch.
      if (id != 0) {
         if (id != 1) {
            if (id != 2) {
               a_2 picker = this.owner;
               picker.B0 = true;
               picker.C0 = true;
               picker.w(!picker.L0);
               return;
            }

            a_2 picker = this.owner;
            picker.B0 = true;
            if (picker.O0) {
               picker.P0 = true;
               return;
            }
         } else {
            a_2 picker = this.owner;
            int step = picker.b0;
            // A zero step makes no move, and only R0 is set.
            if (step == 0) {
               picker.R0 = true;
               return;
            }

            picker.Q0 = true;
            picker.o = picker.j;
            int current = picker.i0;
            int target = picker.T;
            int signedStep;
            // signedStep is step while current differs from target, and -step once they are equal.
            if (current != target) {
               signedStep = step;
            } else {
               signedStep = -step;
            }

            int distance = current - target;
            boolean capped = picker.K0;
            // Unless K0 is set, a distance below 5 is used as it is, and anything else is capped
            // at 5. For example, distance 3 with step 10 gives O(30) and delayArg (int)(10*3.4) =
            // 34, while distance 8 gives O(50) and delayArg 54.
            int steps = !capped && distance < 5 ? distance : 5;
            float factor = !capped && distance < 5 ? distance + 0.4F : 5.4F;
            boolean direct = picker.E0;
            // When E0 is set, both the argument to O and delayArg are signedStep instead.
            int delayArg = !direct ? (int)(step * factor) : signedStep;
            picker.O(direct ? signedStep : steps * step);
            ((SeslNumberPicker)picker.b).invalidate();
            (new Handler()).postDelayed(new DelayedTask(delayArg, 0, this), 0L);
            return;
         }
      } else {
         a_2 picker = this.owner;
         Context context = (Context)picker.a;
         View view = picker.t;
         InputMethodManager inputManager = (InputMethodManager)context.getSystemService("input_method");
         // Retry showing the keyboard shortly if the view is focused but the request failed
         if (inputManager != null && picker.G0 && view.isFocused() && !inputManager.showSoftInput(view, 0)) {
            ((SeslNumberPicker)picker.b).postDelayed(new ClickListenerAdapter(1, this), 20L);
            return;
         }
      }

   }
}
