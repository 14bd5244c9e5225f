// Stand-in for the Audience Network SDK, which no registry serves here: no ad ever loads or shows.
package com.facebook.ads;

public interface Ad {
}
