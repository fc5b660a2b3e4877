/*
 * Callback whose onComplete receives one n7.i_2 result.
 */
package app.state;

import n7.i_2;

public interface ResultHandler {
    void onComplete(i_2 result);
}
