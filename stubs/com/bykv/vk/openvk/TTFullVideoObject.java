// Stand-in for the csj SDK's full-screen video ad (see TTVfSdk); only its type is used.
package com.bykv.vk.openvk;

public class TTFullVideoObject {
}
