/*
 * Holds the three fixed 128-bit UUIDs, each built from two long halves, that the GATT code uses to
 * set up indications, read replies and write commands.
 */
package com.pririrex.guardian.services.bluetooth.impl;

import java.util.UUID;

class GluCosUuids
{
    static final UUID SERVICE_UUID = new UUID(-4074370436023761439L, -7510162100924426470L);
    static final UUID INDICATION_UUID = new UUID(-2432416446726782052L, -6828996016965387097L);
    static final UUID WRITE_UUID = new UUID(-8897982984090337088L, -4947829760844965150L);
}
