/*
 * Returns a three-value coordinate set read from the CoordinatesDownTown runtime parameter of a
 * workplace, with built-in numbers as the fallback.
 */
package ru.raltezo.common.utils;

import java.util.HashMap;

import ru.raltezo.common.core.InitializedVariable;

public class CoordinatesDownTown {
    /**
     * Shared by all callers and returned itself, not a copy. An override parsed on one call
     * therefore persists for later calls, and a caller writing to the result changes it.
     */
    static Double coord[] = {new Double(58.0484),new Double(38.8589),new Double(5)};
    
    public static Double[] getCoordinatesDownTown(Long workplaceId) {
        HashMap<String, String> sp = InitializedVariable.runtimeParameters(workplaceId);
        return getCoordinatesDownTown(sp);
    }

    /**
     * For "57.6,39.9" both values parse and replace the first two entries; "57.6,x" changes
     * neither. With "57.6,39.9,12" the third entry is set too, parsed on its own even when the
     * first two fail. A single value is ignored.
     */
    public static Double[] getCoordinatesDownTown(HashMap<String,String> sp) {
        if (sp.get("CoordinatesDownTown") != null) {
                String coordinatesDowntown = sp.get("CoordinatesDownTown");
                String coords[] = coordinatesDowntown.split(",");
                if (coords.length > 1) {
                    Double coordt[] = new Double[2];
                    boolean rez = true;
                    for (int i=0; i<=1; i++) {
                        try {
                            coordt[i] = new Double(coords[i]);
                        } catch (NumberFormatException e) {
                            rez = false;
                        }
                    }
                    if (rez) {
                        coord[0] = coordt[0]; coord[1] = coordt[1];
                    }
                    if (coords.length > 2) {
                        try {
                            coord[2] = new Double(coords[2]);
                        } catch (NumberFormatException e) { }
                    }
                }
             }
             return coord;           
    }

}
