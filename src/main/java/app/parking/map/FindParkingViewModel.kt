package app.parking.map

/** The find-parking screens call their shared view model under this name. */
typealias FindParkingViewModel = FindParkingSharedViewModel
