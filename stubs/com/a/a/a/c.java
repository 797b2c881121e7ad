// Stand-in for the SAX rule engine the app was built with (not served anywhere):
// what a rule listens to: element start/end, element text, or element attributes.
package com.a.a.a;

public enum c { TAG, CHARACTER, ATTRIBUTE }
