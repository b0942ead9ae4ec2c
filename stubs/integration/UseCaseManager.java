// Stand-in for the camera pipe's use case manager that asks whether the attached use cases need more than 30 fps.
package integration;

public final class UseCaseManager {
}
