// Stand-in for WeBank face verification's status types (the SDK is native and not served); the face
// verification stand-in always refuses.
package com.webank.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
