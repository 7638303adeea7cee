/*
 * src decides how apply treats the stored listener: 1 calls it as one function type, and any other
 * value calls it as another.
 */
package io.bidmachine.media3.exoplayer

class MappingFunction(_listener: Any, _src: Int) : sx.f_2  {
    val src = _src
    val listener = _listener
    override fun apply (a :Any)  :Any ?  {
        when (src) {
            1 -> 
      return (listener as (pi.h_2)).invoke(a)
    
      else -> 
      return (listener as (ct.j)).invoke(a)
    
    }
    }
}
