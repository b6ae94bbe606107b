/*
 * A PlatformTag whose platform name is a decoded prefix followed by PlatformBase.lastFive of its
 * tag. The constructor sets that tag to an empty string.
 */
package app.ads2;

import strings.StringDecoder;

import app.platform.PlatformBase;
import platform.PlatformTag;

public final class AdRequestTag extends PlatformTag {
   public final String tag;

   static {
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
   }

   public AdRequestTag() {
      this.tag = "";
   }

   @Override
   public final String getPlatformName() {
      return StringDecoder.decode("", "") + PlatformBase.lastFive(this.tag);
   }
}
