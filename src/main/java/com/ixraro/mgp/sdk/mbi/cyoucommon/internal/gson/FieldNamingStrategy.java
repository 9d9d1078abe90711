package com.ixraro.mgp.sdk.mbi.cyoucommon.internal.gson;

import java.lang.reflect.Field;

/**
 * A naming convention where a customized formatting can be applied to each JSON Object member when converting to and from JSON. Implement this
 * interface if you need to use a formatting that cannot be achieved by the existing {@link FieldNamingPolicy}.
 */
public interface FieldNamingStrategy {

  /**
   * Translates a field name into the JSON key that will be used to represent the object.
   * For example, if {@code f} corresponds to a field named "someFieldName", then this method might return "someFieldName". The field naming
   * strategy is also used during deserialization to match the JSON fields with the Java field name. So, returning "someOtherName" from this
   * method would cause "someOtherName" to map to the {@code someFieldName} field. Gson
   * does not support two fields with the same JSON name, so this method must ensure that a valid mapping occurs.
   * @param f the field object that we are translating
   * @return the translated name of the field
   */
  public String translateName(Field f);

}
