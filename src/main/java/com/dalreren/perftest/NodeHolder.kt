/*
 * Keeps a child list, with an initial capacity of one, and a current node that is set separately.
 */
package com.dalreren.perftest

import java.util.ArrayList

class NodeHolder(private var type: lk7, private var source: kk7?) {
     val children: MutableList<jk7> = ArrayList(1)
     private var current: jk7? = null

     fun setCurrent(node: jk7?) {
          current = node
     }
}
