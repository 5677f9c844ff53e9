// Stand-in for the jaiky imagespickers library's ImageConfig (not served here): the app only
// declares a field of this type and never configures or opens the picker, so it has no members.
package com.jaiky.imagespickers;

public class ImageConfig {
}
