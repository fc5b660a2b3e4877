/*
 * f_2 implements h in one of two modes, stored in z by the constructor: the no-argument
 * constructor, used for the shared A, gives mode 0, and the n_2 constructor gives mode 1.
 */
package sf

import cf.b_2
import kf.e0_2
import pe.m_2
import tf.c_2
import tf.e_2
import tf.y_2
import wf.w_2

class f_2 : b_2 {
    companion object
    {
        @JvmField
        val A = f_2()

    }

    val z: Int

    constructor() {
        z = 0
    }

    constructor(owner: n_2) {
        z = 1
    }

    override fun h(obj: Any?): Any? {
        return when (z) {
            0 -> m_2.n0((e0_2.v(((obj as y_2).Y(g_2.f) as w_2).E, w_2.H[0]) as List<*>).filterIsInstance<gh.c_2>())
            else -> {
                val tf = obj as c_2
                // Mode 1 returns true only when n() is 1 and the derived key is in d_2.j_2; &&
                // skips the lookup otherwise.
                val n = (tf.n() == 1 && d_2.j_2.containsKey(vg.e_2.g(tf.j_3() as e_2)))
                n
            }
        }
    }
}
