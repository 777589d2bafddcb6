// Stand-in for the NDK helper between the native game and Java: the native game calls
// RecieveCppMessage with a handler's name and its JSONObject, and the receiver's public method of
// that name runs with it.
package com.easyndk.classes;

import org.json.JSONObject;

public class AndroidNDKHelper {
    private static Object receiver;

    public static void SetNDKReciever(Object reciever) {
        receiver = reciever;
    }

    public static void RecieveCppMessage(String methodName, JSONObject params) throws Exception {
        receiver.getClass().getMethod(methodName, JSONObject.class).invoke(receiver, params);
    }
}
