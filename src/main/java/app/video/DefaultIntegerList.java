/*
 * Integer list that starts out holding the single value 8.
 */
package app.video;

import java.util.ArrayList;

public final class DefaultIntegerList extends ArrayList<Integer> {
  
  public DefaultIntegerList(){
    add(8);
   }
  
}
