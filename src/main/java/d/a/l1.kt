/*
 * A list head that reports itself as active and as its own c(). Its debug string walks the
 * circular list from d() back to this and prints only the g1 nodes.
 */
package d.a

public class l1 :
    d.a.a.i_2(),
    x0 {

    override val isActive: Boolean get() = true
    override fun c(): l1 = this

    override fun toString(): String = if (e0.b) a("Active") else super.toString()

    /**
     * Describes this list with [state] and the g1 nodes it holds.
     */
    public fun a(state: String): String {
        // With two g1 nodes the result reads List{Active}[first, second], and an empty list gives
        // List{Active}[].
        val builder = StringBuilder()
        builder.append("List")
        builder.append("{").append(state).append("}")
        builder.append("[")
        var first = true
        var node = d() as d.a.a.k_2
        while (node != this) {
            if (node is g1<*>) {
                if (first) {
                    first = false
                } else {
                    builder.append(", ")
                }
                builder.append(node)
            }
            node = node.e()
        }
        builder.append("]")
        return builder.toString()
    }
}
