// Stand-in for Firebase's Kotlin entry object (firebase-common-ktx); the products hang off it as
// extension properties.
package com.google.firebase.ktx

object Firebase
