/*
 * Orders Integer keys by their Integer values in the given map, largest value first: with {1→5,
 * 2→9}, compare(1, 2) returns 1, so key 2 sorts ahead. Any pair where either key is absent from
 * the map compares as 0.
 */
package com.welrarix.huipai.user.hoidcode;

import java.util.Comparator;
import java.util.Map;

final class ValueComparator implements Comparator {
    private Map values;
  
    public ValueComparator(Map base){
        this.values = base;
    }

    @Override
    public final int compare(Object one, Object two) {
    	Integer key1 = (Integer) one;
        Integer key2 = (Integer) two;
        if (values.containsKey(key1)){
        	if (!values.containsKey(key2)){
        		return 0;
        	}
        	if (((Integer)values.get(key1)).intValue() < ((Integer)values.get(key2)).intValue()){
        		return 1;
        	}else if (((Integer)values.get(key1)).intValue() == ((Integer)values.get(key2)).intValue()){
        		return 0;
        	}else {
        		return -1;
        	}
        }else{
        	return 0;
        }
    }
}
