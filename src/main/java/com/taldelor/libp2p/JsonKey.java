package com.taldelor.libp2p;

/** Keys of the signalling JSON; each key is its name. */
enum JsonKey {
    Data, HasVideo
}
