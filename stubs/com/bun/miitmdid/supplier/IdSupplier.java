// Stand-in for the MSA OAID SDK (com.bun.miitmdid, a vendor AAR not on Maven Central): the id
// supplier handed to IIdentifierListener. Only the members the project calls.
package com.bun.miitmdid.supplier;

public interface IdSupplier {

    String getOAID();

    String getAAID();

    void shutDown();
}
