// Stand-in for vivo push's UPSNotificationMessage (com.vivo.push:sdk): the clicked notification. The
// app reads none of its fields.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
