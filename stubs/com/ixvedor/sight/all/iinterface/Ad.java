// Stand-in for com.ixvedor.sight.all.iinterface.Ad of the maker's "sight" ad SDK (not served by
// any registry): the ad handle its AdListener callbacks carry. No member of it is called.
package com.ixvedor.sight.all.iinterface;

public interface Ad {
}
