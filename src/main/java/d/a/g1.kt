/*
 * Holds the job d_4 and, on dispose, replaces that job's state with i1.c by compare-and-set, but
 * only while the state is this same node. If another g1 is the state, it is left alone. If the
 * state is a non-g1 x0 with a non-null c(), k() runs instead.
 */
package d.a

public abstract class g1<out J : c1>(job: J) : t(), n0, x0 {
    @JvmField
    public val d_4: J = job

    override fun dispose() {
        val h = d_4 as h1
        while (true) { // lock-free loop on h.c()
            val state = h.c()
            if (state !is g1<*>) {
                if (state is x0 && state.c() != null) k()
                return
            }
            if (state !== this) return
            if (h1.a_3.compareAndSet(h, state, i1.c)) return
        }
    }

    override fun c(): l1? = null
    override val isActive: Boolean get() = true
}
