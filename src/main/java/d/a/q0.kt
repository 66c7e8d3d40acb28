/*
 * Keeps a packed use counter a_3, a flag b and a growable ring buffer c of l0 tasks. c(Boolean)
 * adds to the counter and a(Boolean) subtracts from it. Once the count reaches zero after a plain
 * increment has set b, the object, cast to r0, is completed, its _queue is settled and its delayed
 * tasks are handed over.
 */
package d.a

import kotlinx.coroutines.internal.LockFreeTaskQueueCore

public abstract class q0 : x() {

    @JvmField
    public var a_3 = 0L

    @JvmField
    public var b = false

    @JvmField
    public var c: d.a.a.c<l0<*>>? = null

    public fun a(unconfined: Boolean) {
        a_3 -= b(unconfined)
        // Any outstanding count stops the shutdown from running. For example, one c(true) plus one
        // c(false) gives 4294967297, and releasing only the plain one leaves 4294967296.
        if (a_3 > 0) return
        if (e0.a && a_3 != 0L) throw AssertionError()
        if (b) {
            val r = this as r0
            s1.a.set(null)
            r.isCompleted = true
            if (e0.a && !r.isCompleted) throw AssertionError()
            // An empty queue becomes t0.b, a single Runnable is moved into a LockFreeTaskQueueCore
            while (true) {
                val queue = r._queue
                if (queue == null) {
                    if (!r0.d_4.compareAndSet(r, null, t0.b)) continue
                } else if (queue is LockFreeTaskQueueCore<*>) {
                    queue.a()
                } else if (queue !== t0.b) {
                    val core = LockFreeTaskQueueCore<Runnable>(8, true)
                    core.a(queue as Runnable)
                    if (!r0.d_4.compareAndSet(r, queue, core)) continue
                }
                break
            }
            // Process events until t() returns a positive value
            while (r.t() <= 0L) {
            }
            // Hand every task taken from _delayed to r.a()
            val now = System.nanoTime()
            while (true) {
                val delayed = r._delayed as r0.c? ?: return
                val task = delayed.c() as r0.b? ?: break
                r.a(now, task)
            }
        }
    }

    // Takes the first task from c and runs it
    public fun p(): Boolean {
        val queue = c ?: return false
        val head = queue.b
        var task: Any? = null
        if (head != queue.c) {
            val elements = queue.a
            task = elements[head]
            elements[head] = null
            // Indices wrap by masking, which needs a power-of-two size: with 16 slots, head 15
            // advances to 0. Equal head and tail means the buffer is empty, and p() then returns
            // false.
            queue.b = (head + 1) and (elements.size - 1)
            if (task == null) throw TypeCastException("null cannot be cast to non-null type T")
        }
        val l = task as l0<*>? ?: return false
        l.run()
        return true
    }

    // Appends the task to c, doubling the ring buffer when it is full
    public fun a(task: l0<*>) {
        var queue = c
        if (queue == null) {
            queue = d.a.a.c()
            c = queue
        }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        queue.c = (tail + 1) and (elements.size - 1)
        val head = queue.b
        if (queue.c == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = head)
            // Unrolls the full ring. With 16 slots and head 5, slots 5..15 land at 0..10 and slots
            // 0..4 at 11..15, then head becomes 0 and tail 16.
            elements.copyInto(newElements, size - head, endIndex = head)
            queue.a = newElements
            queue.b = 0
            queue.c = size
        }
    }

    /**
     * Unconfined uses count in the upper 32 bits and all others in the lower bits, so a single
     * outstanding c(true) is enough to make o() true.
     */
    public fun b(unconfined: Boolean): Long = if (unconfined) 1L shl 32 else 1L

    public fun c(unconfined: Boolean) {
        a_3 += b(unconfined)
        if (!unconfined) {
            b = true
        }
    }

    public fun o(): Boolean = a_3 >= b(true)
}
