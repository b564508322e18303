package io.parking.core.data

/** A group of in-app links (the resources screen) under one [header]. */
data class InAppLink(val header: String, val links: List<Link>)

data class Link(val title: String, val url: String)
